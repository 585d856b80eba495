// Stand-in for Firebase Firestore FirebaseFirestoreException.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/**
 * Unlike the real class, this one has no error Code.
 */
public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
