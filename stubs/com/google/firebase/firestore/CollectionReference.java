/*
 * Stand-in for Firestore's collection reference (see FirebaseFirestore): get() reads the
 * collection's documents from the data file and answers through a play-services Task.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    private final String path;
    private final String dataFile;

    CollectionReference(String path, String dataFile) {
        this.path = path;
        this.dataFile = dataFile;
    }

    /**
     * The collection's documents; none when no data file is set or it does not hold the collection.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        if (dataFile == null) return Tasks.forResult(new QuerySnapshot(documents));
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile))) {
            JsonElement collection = JsonParser.parseReader(reader).getAsJsonObject().get(path);
            JsonArray array = collection == null ? new JsonArray() : collection.getAsJsonArray();
            for (JsonElement element : array) {
                Map<String, Object> fields = new HashMap<>();
                for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                    fields.put(field.getKey(), valueOf(field.getValue()));
                }
                documents.add(new QueryDocumentSnapshot(fields));
            }
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Strings, booleans and numbers as Firestore gives them (whole numbers as Long); null otherwise.
     */
    private static Object valueOf(JsonElement element) {
        if (!element.isJsonPrimitive()) return null;
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        double number = primitive.getAsDouble();
        return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
    }
}
