/*
 * Reads the whole response body as text, logs it through LData and parses it with the given Gson
 * adapter; the body is consumed here, so it cannot be read again.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import singapore.alpha.wzb.tlibrary.log.LData;

public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String data = value.string();
        LData.d("convert data==" + data);
        return adapter.fromJson(data);
    }
}
