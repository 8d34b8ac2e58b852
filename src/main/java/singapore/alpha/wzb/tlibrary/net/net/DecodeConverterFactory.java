/*
 * Plugs Gson into Retrofit. For a response whose declared type is exactly String it returns the
 * raw body text; for every other type it reads the body with a Gson adapter through
 * DecodeResponseBodyConverter, and request bodies go to DecodeRequestBodyConverter. Because both
 * methods return a converter for any type, Retrofit, which uses the first factory that answers,
 * never consults a factory added after this one.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DecodeConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static DecodeConverterFactory create() {
        return create(new Gson());
    }

    public static DecodeConverterFactory create(Gson gson) {
        return new DecodeConverterFactory(gson);
    }

    private DecodeConverterFactory(Gson gson) {
        // Fails at construction rather than on the first conversion, since every converter made
        // here needs the Gson instance.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Only the exact String class matches; a generic type such as List<String> still goes
        // through Gson.
        if (String.class.equals(type)) {//处理返回值是字符串情况
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
        return new DecodeResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecodeRequestBodyConverter<>(gson, adapter, type, methodAnnotations);
    }
}
