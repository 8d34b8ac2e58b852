package com.dravitro.imsdk.even;

/**
 * Carries a dynamic or collection picked for the reader's club chat (ChatClubFragment): the CustomDynamicInfo JSON that the
 * chat sends as a dynamic custom message.
 */
public class CustomMessageClubEven {
    private String data;

    /**
     * data is passed on as given. Nothing here checks it is JSON or not null.
     */
    public CustomMessageClubEven(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
