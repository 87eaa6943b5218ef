/*
 * Builds one shared Gson instance in a static initializer and offers a helper that reads a JSON
 * asset file into an object. Custom adapters turn JSON null into an empty string for String fields
 * and into zero for primitive int fields, and Dates are carried as epoch milliseconds. Before the
 * Gson is created, a CollectionTypeAdapterFactory is built from the builder's own instance
 * creators and registered through reflection. Every caller of getGson therefore shares the same
 * configuration.
 */
package com.brarevio.urhttp;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

public class GsonUtils {
    /**
     * Reads JSON null as an empty string rather than null. Any other read failure is printed and
     * also yields an empty string. Writing a null value still emits JSON null.
     */
    public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader reader) {
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return "";
                }
                return reader.nextString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        @Override
        public void write(JsonWriter writer, String value) {
            try {
                if (value == null) {
                    writer.nullValue();
                    return;
                }

                writer.value(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static final TypeAdapter<Number> INTEGER = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0;
            }
            try {
                int result;
                String value = reader.nextString();
                if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("null")) {
                    result = 0;
                } else {
                    result = Integer.valueOf(value);
                }
                return result;
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    private static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, STRING);
        // Registered for int.class only, so boxed Integer fields keep Gson's default handling.
        gsonBuilder.registerTypeAdapter(int.class, INTEGER);
        // The Date type gets two registrations: the serializer handles writing and the
        // deserializer handles reading.
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer()).setDateFormat(DateFormat.LONG);
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG);
        gsonBuilder.enableComplexMapKeySerialization();
        // If GsonBuilder has no instanceCreators field, or the field cannot be read, the exception
        // is printed and Gson is still created below, just without this extra factory.
        try {
            // reuse the builder's registered instance creators for the collection adapter factory
            Field field = gsonBuilder.getClass().getDeclaredField("instanceCreators");
            // Needed because the field is private to GsonBuilder.
            field.setAccessible(true);
            Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) field.get(gsonBuilder);
            ConstructorConstructor constructorConstructor = new ConstructorConstructor(instanceCreators);
            CollectionTypeAdapterFactory factory = new CollectionTypeAdapterFactory(constructorConstructor);
            gsonBuilder.registerTypeAdapterFactory(factory);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        gson = gsonBuilder.create();
    }

    public static Gson getGson() {
        return gson;
    }

    public static <T> T toBean(String jsonFileName, Class<T> clazz, Context context) throws JsonSyntaxException {
        return gson.fromJson(getJson(jsonFileName, context), clazz);
    }

    /**
     * Lines are appended without their line breaks. If opening or reading the asset fails, the
     * error is printed and whatever was read so far is returned, possibly an empty string.
     */
    public static String getJson(String fileName, Context context) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(

                    assetManager.open(fileName)))) {

            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static class DateSerializer implements JsonSerializer<Date> {

        public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
            // Writes the date as a JSON number of milliseconds since the epoch, so a Date one
            // second past the epoch becomes 1000.
            return new JsonPrimitive(date.getTime());
        }
    }

    public static class DateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            // Expects a numeric primitive such as 1000 and turns it back into the same instant. A
            // JSON object or array here makes getAsJsonPrimitive throw.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }

}
