package com.calvovan.parkingandbici.firebase

import com.google.firebase.firestore.FirebaseFirestore

/**
 * Gives the ViewModel the document store that holds the taxi stops and the recommendations.
 */
class FirebaseCloudManager(val firebaseCloudDb: FirebaseFirestore)
