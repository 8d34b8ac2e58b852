// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an image of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();

    boolean isValid();
}
