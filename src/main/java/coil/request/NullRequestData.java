/*
 * Marker singleton that RequestBuilder.build stores as the request data when no data was set.
 */
package coil.request;

public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();


    @Override
    public final String toString() {
        return "coil.request.NullRequestData";
    }
}
