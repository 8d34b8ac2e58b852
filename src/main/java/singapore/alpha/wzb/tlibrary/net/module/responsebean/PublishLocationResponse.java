package singapore.alpha.wzb.tlibrary.net.module.responsebean;

/**
 * A place offered as the location of a new dynamic.
 */
public class PublishLocationResponse {
    /**
     * No setters, so both stay null unless deserialisation fills them.
     */
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
