// Part of the stand-in for the app's backend API server (not available; see Backend): the logic of one endpoint.
// Returns the reply's "result" (serialised with Gson; null is sent as null) or throws ApiException to refuse.
package com.garberex.backend;

public interface Route {
    Object handle(ApiCall call) throws ApiException;
}
