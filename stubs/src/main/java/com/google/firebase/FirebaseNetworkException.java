/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase;

/**
 * Firebase's extends FirebaseException.
 */
public class FirebaseNetworkException extends Exception {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
