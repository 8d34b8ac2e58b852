// Stand-in for the LanSo media editor SDK (com.lansosdk): the editor whose native codecs are not
// on this device.
package com.lansosdk.videoeditor;

public class VideoEditor {
}
