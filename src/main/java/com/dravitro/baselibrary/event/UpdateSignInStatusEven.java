/*
 * An event that wraps a sign-in status response so it can be posted to receivers. The response is
 * held by reference, so changes to that object show up in the event, and the setter can replace
 * it.
 */
package com.dravitro.baselibrary.event;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;

public class UpdateSignInStatusEven {

    private SignInStatusResponse statusResponse;

    public UpdateSignInStatusEven(SignInStatusResponse statusResponse) {
        this.statusResponse = statusResponse;
    }

    public void setStatusResponse(SignInStatusResponse statusResponse) {
        this.statusResponse = statusResponse;
    }

    public SignInStatusResponse getStatusResponse() {
        return statusResponse;
    }
}
