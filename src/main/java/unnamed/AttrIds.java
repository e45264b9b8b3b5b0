/*
 * Holds styleable attribute data. Each int[] lists attribute resource ids, and each plain int is
 * an index into its array; for example, ruond_buttom_textColor = 4 selects 0x7f010005 in
 * ruond_buttom.
 */
package unnamed;

public final class AttrIds {
    // ruond_buttom
    public static final int ruond_buttom_text = 0x00000000;
    public static final int ruond_buttom_src_sel = 0x00000001;
    public static final int ruond_buttom_src = 0x00000002;
    public static final int ruond_buttom_textColorSel = 0x00000003;
    public static final int ruond_buttom_textColor = 0x00000004;
    public static final int[] ruond_buttom = {
            0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005};
    // input_panel_model
    public static final int input_panel_model_input_type = 0x00000000;
    public static final int[] input_panel_model = {
            0x7f010000};

}
