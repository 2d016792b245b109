/*
 * Encrypts and decrypts text with AES, using the raw bytes of a key string and the provider's
 * default mode and padding for "AES". Text is encoded as cp1251 before encryption, and the
 * ciphertext is carried as Base64. decrypt must be given the same key and the Base64 string that
 * encrypt produced.
 */
package evdador.intellect_battle.jk.comm;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class MyCrypto {
    public static String encrypt(String Key,String Data) throws Exception
    {
        // The key string's byte length must be a valid AES key size (16, 24 or 32 bytes) for init
        // to accept it.
        byte[] keyBytes=Key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher c = null;
        try {
            c = Cipher.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            c.init(Cipher.ENCRYPT_MODE, keySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        byte[] cData=new byte[0];
        try {
            cData = c.doFinal(Data.getBytes("cp1251"));
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        String encryptedData = Base64.encodeToString(cData,Base64.DEFAULT);
        return encryptedData;
    }
    public static String decrypt(String Key,String EncryptData) throws Exception
    {
        byte[] keyBytes=Key.getBytes();
        byte[] encryptedData=Base64.decode(EncryptData,Base64.DEFAULT);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher c = Cipher.getInstance("AES");
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] decodedData = c.doFinal(encryptedData);
        // Decoding with cp1251 matches encrypt, so characters outside that charset do not survive
        // the round trip.
        return new String(decodedData,"cp1251");
    }

}
