/*
 * Works either as a Retrofit response-body converter or as the header writer of an OkHttp gRPC
 * client stream, depending on $r8$classId and the resource it holds. With id 2, convert wraps
 * another converter's result in an Optional. With any other id, convert parses the body as one
 * JSON value through a Gson TypeAdapter and closes the body. writeHeaders builds the request path
 * from the stream's method name and hands it, with the metadata, to the stream's transport state
 * under that state's lock.
 */
package io.grpc.internal;

import com.google.common.io.BaseEncoding$StandardBaseEncoding;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import io.grpc.Metadata;
import io.grpc.okhttp.OkHttpClientStream;
import io.grpc.okhttp.OkHttpClientStream$TransportState;
import io.perfmark.PerfMark;

import java.nio.charset.Charset;
import java.util.Optional;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

public final class SharedResourcePool implements Converter {
    public final int $r8$classId;
    /**
     * Holds a Converter for id 2, a TypeAdapter for the JSON path, or an OkHttpClientStream for
     * writeHeaders; each use casts it without a check.
     */
    public final Object resource;

    public SharedResourcePool(Object obj, int i) {
        this.$r8$classId = i;
        this.resource = obj;
    }

    /**
     * Only the adapter is kept, and id 3 sends convert down the JSON path.
     */
    public SharedResourcePool(Gson gson, TypeAdapter typeAdapter) {
        this.$r8$classId = 3;
        this.resource = typeAdapter;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.$r8$classId) {
            case 2:
                // A null result becomes an empty Optional instead of a null return.
                return Optional.ofNullable(((Converter) this.resource).convert((ResponseBody) obj));
            default:
                ResponseBody responseBody = (ResponseBody) obj;
                // Reuses the reader cached on the body, or creates one and caches it so later
                // reads of this body share it.
                ResponseBody.BomAwareReader bomAwareReader = responseBody.reader;
                if (bomAwareReader == null) {
                    BufferedSource source = responseBody.source();
                    MediaType contentType = responseBody.contentType();
                    Charset charset;
                    // Uses UTF-8 when there is no content type or the content type names no
                    // charset.
                    if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                        charset = Charsets.UTF_8;
                    }
                    bomAwareReader = new ResponseBody.BomAwareReader(source, charset);
                    responseBody.reader = bomAwareReader;
                }
                JsonReader jsonReader = new JsonReader(bomAwareReader);
                jsonReader.strictness = 2;
                try {
                    Object read = ((TypeAdapter) this.resource).read(jsonReader);
                    // 10 marks the end of the document
                    if (jsonReader.peek() == 10) {
                        return read;
                    }
                    // Trailing content after the first value, such as a second object in "{}{}",
                    // fails the call.
                    throw new JsonIOException("JSON document was not fully consumed.");
                } finally {
                    // Closes the body whether reading succeeded, hit trailing data or threw.
                    responseBody.close();
                }
        }
    }

    public final void writeHeaders(Metadata metadata, byte[] payload) {
        PerfMark.traceTask();
        try {
            // For the full method name "pkg.Svc/Get", the path starts as "/pkg.Svc/Get".
            String str = "/" + ((OkHttpClientStream) this.resource).method.fullMethodName;
            // With a payload, the stream switches to GET and the payload is sent base64 encoded as
            // the query string.
            if (payload != null) {
                OkHttpClientStream okHttpClientStream = (OkHttpClientStream) this.resource;
                okHttpClientStream.useGet = true;
                str = str + "?" + BaseEncoding$StandardBaseEncoding.BASE64.encode(payload);
            }
            // Hands the metadata and path to the transport state while holding its lock.
            synchronized (((OkHttpClientStream) this.resource).state.lock) {
                OkHttpClientStream$TransportState._access$400(((OkHttpClientStream) this.resource).state, metadata, str);
            }
        } catch (Throwable th) {
            try {
                PerfMark.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        PerfMark.impl.getClass();
    }
}
