/*
 * Stand-in for one Firestore document (see FirebaseFirestore): its fields by name.
 */
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import java.util.Map;

public class QueryDocumentSnapshot {

    private final Map<String, Object> fields;

    QueryDocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /**
     * The field's value, or null when the document has no such field.
     */
    @Nullable
    public Object get(String field) {
        return fields.get(field);
    }
}
