/*
 * Exercises the string, number, byte, cipher, digest and bitmap helpers of Comm, Sep, Xor and
 * MyCrypto. It runs under Robolectric with native graphics, so the cropped Bitmap holds real drawn
 * pixels that getPixel can read.
 */
package evdador.intellect_battle.jk.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommTest {

    @Test
    public void splitKeepsEmptyPartsAndAStringWithoutSeparators() {
        // The separator is taken literally; as a regex, "|" would split between every character.
        assertEquals(Arrays.asList("a", "bb", "c"), Comm.MySplit("a|bb|c", "|"));
        // Unlike String.split, empty parts are kept, including a trailing one after a final
        // separator.
        assertEquals(Arrays.asList("a", "", "c", ""), Comm.MySplit("a||c|", "|"));
        assertEquals(Arrays.asList("", "x"), Comm.MySplit("|x", "|"));
        assertEquals(Collections.singletonList("abc"), Comm.MySplit("abc", "|"));
    }

    @Test
    public void stringsArePaddedAtTheFrontOrCutFromTheEnd() {
        assertEquals("ababab", Comm.getRepeatString("ab", 3));
        assertEquals("", Comm.getRepeatString("ab", 0));
        // Short strings are padded at the front with the fill string, and long ones keep their
        // last characters: "12345" cut to 3 gives "345".
        assertEquals("007", Comm.getNormalLenString("7", 3, "0"));
        assertEquals("345", Comm.getNormalLenString("12345", 3, "0"));
        assertEquals("123", Comm.getNormalLenString("123", 3, "0"));
        // NoSep removes the |, ^, ~ and § characters wherever they occur.
        assertEquals("Сепаратор", Sep.NoSep("Се|па^ра~тор\u00a7"));
    }

    @Test
    public void randomNumbersDoNotRepeat() {
        // Five distinct values are requested from the five numbers 3 to 7, so once sorted the list
        // must be exactly 3 to 7, whatever the order was.
        ArrayList<Integer> numbers = Comm.getNoRepetitionRndArrayInt(3, 7, 5);
        Collections.sort(numbers);
        assertEquals(Arrays.asList(3, 4, 5, 6, 7), numbers);
    }

    @Test
    public void numbersGoThroughBytesAndXor() {
        // The extremes check that the sign bit and every byte survive the round trip.
        for (int value : new int[] {0, 1, -1, 300, Integer.MIN_VALUE, Integer.MAX_VALUE}) {
            assertEquals(value, Comm.byteArrayToInt(Comm.intToByteArray(value)));
            assertEquals(value, Xor.decryptInt(Xor.encryptInt(value, "key"), "key"));
        }
        for (long value : new long[] {-5L, 1L << 40, Long.MIN_VALUE, Long.MAX_VALUE}) {
            assertEquals(value, Comm.byteArrayToLong(Comm.longToByteArray(value)));
            assertEquals(value, Xor.decryptLong(Xor.encryptLong(value, "k3y"), "k3y"));
        }
        // The int is laid out low byte first.
        assertArrayEquals(new byte[] {1, 0, 0, 0}, Comm.intToByteArray(1));
        byte[] data = "вопрос".getBytes();
        byte[] coded = Xor.encrypt(data, "ключ");
        // The arrays are compared as text because assertNotEquals on the arrays themselves would
        // compare references.
        assertNotEquals(Arrays.toString(data), Arrays.toString(coded));
        assertArrayEquals(data, Xor.decrypt(coded, "ключ"));
    }

    @Test
    public void digestsAndAes() throws Exception {
        // Digests are 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Comm.getMD5("abc"));
        assertEquals("e6eb3a7361bf01ed68df48c399e93e3e", Comm.getMD5("Москва"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Comm.getMD5("a"));
        String key = "0123456789abcdef";
        // The plain text holds Cyrillic and the | separator, so the round trip also checks that
        // non-ASCII text is restored.
        String coded = MyCrypto.encrypt(key, "setQLike|22501|Вопрос");
        assertNotEquals("setQLike|22501|Вопрос", coded);
        assertEquals("setQLike|22501|Вопрос", MyCrypto.decrypt(key, coded));
    }

    @Test
    public void aBitmapIsCroppedToACircleOfItsShorterSide() {
        Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        // A 60×40 source gives a 40×40 result.
        Bitmap round = Comm.getCroppedBitmap(source);
        assertEquals(40, round.getWidth());
        assertEquals(40, round.getHeight());
        assertEquals(Color.BLUE, round.getPixel(20, 20));
        // At (1,1) the distance to the centre (20,20) is about 26.9, which is more than the radius
        // of 20, so the pixel is transparent.
        assertEquals(0, Color.alpha(round.getPixel(1, 1)));
    }
}
