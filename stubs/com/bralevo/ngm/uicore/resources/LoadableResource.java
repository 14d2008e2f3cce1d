// Stand-in for the engine's LoadableResource (com.bralevo.ngm.uicore); a resource loaded from a url.
package com.bralevo.ngm.uicore.resources;

public interface LoadableResource {
    String getUrl();
}
