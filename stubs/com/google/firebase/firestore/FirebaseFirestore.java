/*
 * Stand-in for the Cloud Firestore client, which no registry here serves. The documents are read
 * from the JSON file named by the system property firestore.data: {"collection": [{...}, ...]}.
 * Only the members the app calls are here.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath, System.getProperty("firestore.data"));
    }
}
