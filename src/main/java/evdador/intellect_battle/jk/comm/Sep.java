/*
 * Separator characters used to join fields into one string. NoSep strips all four from text, so
 * the text cannot create extra fields when joined.
 */
package evdador.intellect_battle.jk.comm;

public abstract class Sep {
    static public final String SEP_S="|";//SEPARATOR SIMPLE
    static public final String SEP_D="^";//SEPARATOR DOUBLE
    static public final String SEP_O="~";//SEPARATOR ORDINARY (обычный)
    static public final String SEP_O2="\u00a7";//SEPARATOR ORDINARY (обычный)


    public static String NoSep(String s)
    {
        s=s.replace(SEP_S,"");
        s=s.replace(SEP_O,"");
        s=s.replace(SEP_O2,"");
        s=s.replace(SEP_D,"");
        return s;
    }
}
