// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): text element.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
