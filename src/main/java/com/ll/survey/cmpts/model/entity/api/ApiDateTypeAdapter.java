/*
 * Gson adapter for ApiDate. It reads either the tagged object form or a bare string, and on output
 * it always writes the tagged object.
 */
package com.ll.survey.cmpts.model.entity.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ApiDateTypeAdapter extends TypeAdapter<ApiDate> {
    @Override
    public ApiDate read(JsonReader jsonReader) throws IOException {
        ApiDate apiDate = new ApiDate();
        // A JSON null becomes a null ApiDate rather than an empty one; nextNull still has to
        // consume the token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // When the value is a string, beginObject throws without consuming it, so the fallback
            // below can still read it.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                switch (jsonReader.nextName()) {
                    case "__type":
                        apiDate.set__type(jsonReader.nextString());
                        break;
                    case "iso":
                        apiDate.setIso(jsonReader.nextString());
                        break;
                }
            }
            jsonReader.endObject();
            return apiDate;
        } catch (Exception e) {
            // not an object: treat the value as a plain iso string
            try {
                apiDate.set__type("Date");
                apiDate.setIso(jsonReader.nextString());
                return apiDate;
            } catch (Exception e2) {
                // A value that is neither an object nor a string gives null instead of failing the
                // whole parse.
                return null;
            }
        }
    }

    @Override
    public void write(JsonWriter out, ApiDate apiDate) throws IOException {
        if (apiDate == null) {
            out.nullValue();
        } else {
            out.beginObject();
            // The tag is always written as "Date", whatever the object's own __type holds.
            out.name("__type").value("Date");
            out.name("iso").value(apiDate.getIso());
            out.endObject();
        }
    }
}
