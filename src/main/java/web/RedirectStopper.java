/*
 * Apache HttpClient redirect policy that turns every redirect off.
 */
package web;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Follows no redirect, so fetchRedirectMessage sees the raw 302 and its Location header.
 */
class RedirectStopper implements RedirectHandler {
    final SchoolHttpClient client;

    RedirectStopper(SchoolHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // Returning false makes the client hand back the redirect response itself, so
        // getLocationURI is not consulted and can return null.
        return false;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) {
        return null;
    }
}
