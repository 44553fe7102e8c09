// Stand-in for the XRichText library (com.sendtion.xrichtext.EditData): one block of a RichTextEditor, text or image.
package com.sendtion.xrichtext;

public class EditData {
    public String inputStr;
    public String imagePath;

    public EditData(String inputStr, String imagePath) {
        this.inputStr = inputStr;
        this.imagePath = imagePath;
    }
}
