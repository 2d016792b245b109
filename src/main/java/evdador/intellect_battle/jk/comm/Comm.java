/*
 * Static helpers used across the app. They split a string on a separator, draw random numbers, pad
 * or cut strings to a fixed width, and convert int and long values to little-endian byte arrays
 * and back. They also crop a bitmap to a circle and hash text with MD5. The byte conversions are
 * exact inverses of each other, and Xor builds its int and long variants on them.
 */
package evdador.intellect_battle.jk.comm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

public abstract class Comm {
    /**
     * First finds every separator position, then cuts the pieces between them, so n separators
     * give n+1 pieces and empty pieces are kept. Each piece starts one character past a separator,
     * so the separator is taken as one character. Example with "|": "a|b|" gives positions 1 and 3
     * and returns "a", "b", "". A string with no separator comes back as a single element.
     */
    static public ArrayList <String> MySplit(String s,String SEPARATOR)
    {

        ArrayList <String> a=new ArrayList <String>();
        int posstart=-1;
        ArrayList <Integer> ps=new ArrayList <Integer>();
        do
        {
            posstart=s.indexOf(SEPARATOR,posstart+1);
            if(posstart!=-1) ps.add(posstart);
        }
        while(posstart!=-1);

        if(ps.size()>0)
            for (int i=0;i<ps.size();i++)
                if (i==0)
                {
                    a.add(s.substring(0, ps.get(i)));
                    if(ps.size()==1) a.add(s.substring(ps.get(i)+1));
                        else if (ps.size()>1) a.add(s.substring(ps.get(i)+1, ps.get(i+1)));

                }
                else if(i==ps.size()-1) {
                    a.add(s.substring(ps.get(i)+1));
                }
                else {
                    a.add(s.substring(ps.get(i)+1, ps.get(i+1)));
                }
        else a.add(s);
        return a;
    }    //генерация уникальных цифр
    /**
     * Draws values in [min, max] inclusive and discards repeats until size distinct values are
     * collected, kept in draw order. size must not exceed max - min + 1, or the loop never ends.
     */
    static public ArrayList<Integer> getNoRepetitionRndArrayInt(int min,int max,int size)
    {
        ArrayList<Integer> list=new ArrayList<Integer>();
        Random rnd = new Random(System.currentTimeMillis());
        int cnt=0;
        while(cnt<size)
        {
            Integer val=rnd.nextInt((max - min) + 1) + min;
            if(!list.contains(val)) {
                list.add(val);
                cnt++;
            }
        }
        return list;
    }
    //размножает строку
    static public String getRepeatString(String strRepeat,int rep)
    {
        String s="";
        for(int i=0;i<rep;i++)
            s=s+strRepeat;
        return s;
    }
    //если на строка короткая то вернет удлиненную до длины len с повторением символа str в начале
    //если на строка слишком длинная то вернет укороченную до длины len с взятием символов с конца
    static public String getNormalLenString(String s,int len,String strRep)
    {
        // Example with len 5 and strRep "0": "42" becomes "00042" and "123456" becomes "23456".
        if(s.length()<len)
        {
            int ost=len-s.length();
            s=getRepeatString(strRep,ost)+s;
        }
        else if(s.length()>len)
        {
            s=s.substring(s.length()-len, s.length());
        }
        return s;
    }


    /**
     * Lowest byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
     */
    static public byte[] intToByteArray(int value) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
        return b;
    }


    /**
     * Reverses intToByteArray. Every byte but the last is masked to 0..255, and the last keeps its
     * sign, so negative values survive. Example: {FF, FF, FF, FF} sums 0xFFFFFF and -1 << 24 to
     * give -1.
     */
    static public int byteArrayToInt(byte[] b){
        int ret = 0;
        int last = b.length - 1;
        for (int i = 0; i < b.length; i++) {
            int value = (i==last)? b[i] : (b[i] & 0xFF); //последний байт со знаком, остальные без знака
            ret += value << (i * 8);
        }
        return ret;
    }


    static public byte[] longToByteArray(long value) {
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
        return b;
    }

    /**
     * Same scheme as byteArrayToInt, for eight bytes; the last byte carries the sign.
     */
    static public long byteArrayToLong(byte[] b){
        long ret = 0;
        int last = b.length - 1;
        for (int i = 0; i < b.length; i++) {
            long value = (i==last)? b[i] : (b[i] & 0xFF); //последний байт со знаком, остальные без знака
            ret += value << (i * 8);
        }
        return ret;
    }

    /**
     * Center-crops the bitmap to a square of its shorter side, then draws an oval as a mask.
     * SRC_IN keeps bitmap pixels only where the oval is opaque, so the corners stay transparent,
     * and only the mask's alpha matters, not its colour.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {

        int a = Math.min(bitmap.getWidth(), bitmap.getHeight());
        bitmap=ThumbnailUtils.extractThumbnail(bitmap,a,a);

        Bitmap output;
        output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);
        paint.setColor(0xff0000ff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    static public int getRndOfRange(int min,int max)
    {
        Random rnd = new Random();
        // Both ends are included: min 1 and max 6 give nextInt(6) + 1, which is 1 to 6.
        return rnd.nextInt((max - min) + 1) + min;
    }


    public static String getMD5(String md5) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] bytes = md5.getBytes();
        md.update(bytes, 0, bytes.length);
        // BigInteger drops leading zero bytes, so %032x pads the hex back to the full 32 lowercase
        // digits.
        return String.format("%032x", new BigInteger(1, md.digest()));
    }
}
