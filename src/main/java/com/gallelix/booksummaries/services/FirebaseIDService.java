/*
 * Subclasses FirebaseMessagingService without overrides, so it keeps the library's default message
 * handling.
 */
package com.gallelix.booksummaries.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseIDService extends FirebaseMessagingService {

}
