/*
 * Repeating-key XOR over byte arrays, with int and long variants that go through Comm's
 * little-endian conversions. XOR undoes itself, so encrypt and decrypt compute the same thing.
 * Applying either one twice with the same key restores the input.
 */
package evdador.intellect_battle.jk.comm;

public abstract class Xor {
    static public byte[] encrypt(byte[] data, String key)
    {
            // Byte i is XORed with key byte i % key length, so an empty key throws
            // ArithmeticException.
            byte[] k= key.getBytes();
            byte[] r=new byte[data.length];
            for(int i=0;i<data.length;i++)
                r[i]= (byte) (data[i]^k[i%k.length]);
            return r;
    }
    static public byte[] decrypt(byte[] data,String key)
    {
            byte[] r=new byte[data.length];
            byte[] k=key.getBytes();
            for(int i=0;i<data.length;i++)
                r[i]= (byte) (data[i]^k[i%k.length]);
            return r;
    }
    static public int encryptInt(int key,String inputKey)
    {
        byte[] res=Xor.encrypt(Comm.intToByteArray(key),inputKey);
        return Comm.byteArrayToInt(res);
    }
    static public int decryptInt(int res,String inputKey)
    {
        byte[] key=Xor.decrypt(Comm.intToByteArray(res),inputKey);
        return Comm.byteArrayToInt(key);
    }
    static public long encryptLong(long res,String inputKey)
    {
        byte[] key_res=Xor.encrypt(Comm.longToByteArray(res),inputKey);
        return Comm.byteArrayToLong(key_res);
    }
    static public long decryptLong(long key_res,String inputKey)
    {
        byte[] key=Xor.decrypt(Comm.longToByteArray(key_res),inputKey);
        return Comm.byteArrayToLong(key);
    }
}
