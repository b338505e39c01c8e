/*
 * Checks that the manifest routes the Firebase messaging event action to FirebaseIDService, and
 * that Robolectric can create that service.
 */
package com.gallelix.booksummaries.services;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FirebaseIDServiceTest {

  @Test
  public void messagingEventsReachTheService() {
    // setPackage limits resolution to this app, so only its own services count toward the single
    // expected match.
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.gallelix.booksummaries");
    List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
    assertEquals(1, services.size());
    assertEquals(FirebaseIDService.class.getName(), services.get(0).serviceInfo.name);
    // create() runs the service's onCreate, so a non-null result means the service starts without
    // throwing.
    assertNotNull(Robolectric.buildService(FirebaseIDService.class, event).create().get());
  }
}
