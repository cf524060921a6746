/*
 * Query contract: getSql gives the statement text, and bindTo writes its arguments into a
 * SqlBindable.
 */
package config;

public interface SqlQuery {
    void bindTo(SqlBindable statement);

    String getSql();
}
