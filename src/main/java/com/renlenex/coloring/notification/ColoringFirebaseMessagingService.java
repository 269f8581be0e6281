/*
 * Subclasses Firebase's messaging service without overriding anything, so it keeps the base class
 * behavior.
 */
package com.renlenex.coloring.notification;

import com.google.firebase.messaging.FirebaseMessagingService;

@SuppressWarnings("unused")
public final class ColoringFirebaseMessagingService extends FirebaseMessagingService {
}
