/*
 * Holds one player's statistics and converts them to and from a newline-separated text record,
 * which is also the UTF-8 byte payload stored in the cloud. toString writes thirteen values in a
 * fixed order and fromString reads them back by position, so both must change together whenever a
 * field is added, removed or moved. The String setters parse leniently and turn text that cannot
 * be parsed into 0, so a damaged or short record still loads without throwing.
 */
package evdador.intellect_battle.profile;

import evdador.intellect_battle.jk.comm.Comm;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PlayerProfile {
    private String name;        //Имя игрока
    private int ava;            //Аватар
    private int vip;            //Видимость статуса VIP
    private int win;            //Количество побед
    private int tit;            //Звание
    private long money;          //Деньги
    private int review;         //Оцинка
    private String city;        //Город
    private String age;         //Возраст
    private int like;           //Нравиться
    private int dislike;        //Не нравиться
    private int win_chemp;      //Количество побед в матчах
    private int win_bat;        //Количество побед в командных сражениях


    /**
     * Конструктор
     */
    public PlayerProfile(){
        name="";             //Имя игрока
        ava=0;              //Аватар
        vip=0;              //Видимость статуса VIP
        win=0;              //Количество побед
        tit=0;              //Звание
        money=0;            //Деньги
        review=0;           //Оцинка
        city="";	        //Город
        age="";	            //Возраст
        like=0;             //Нравиться
        dislike=0;          //Не нравиться
        win_chemp=0;        //Количество побед в матчах
        win_bat=0;          //Количество побед в командных сражениях
    }

    /**
     * Конструктор
     */
    public PlayerProfile(String name,
                         int ava,
                         int vip,
                         int win,
                         int tit,
                         long money,
                         int review,
                         String city,
                         String age,
                         int like,
                         int dislike,
                         int win_chemp,
                         int win_bat){

        // Running the no-argument constructor first gives every field its default before the
        // setters overwrite it; the String fields take the arguments exactly as given, null
        // included.
        this();
        this.setName(name);
        this.setAva(ava);
        this.setVip(vip);
        this.setWin(win);
        this.setTit(tit);
        this.setMoney(money);
        this.setReview(review);
        this.setCity(city);
        this.setAge(age);
        this.setLike(like);
        this.setDislike(dislike);
        this.setWin_chemp(win_chemp);
        this.setWin_bat(win_bat);
    }

    /**
     * Установка имени игрока
     * @param name Имя игрока
     */
    public void setName(String name){
        this.name = name;
    }
    /**
     * Получение имени игрока
     * @return Имя игрока
     */
    public String getName(){
        return this.name;
    }

    /**
     * Установка аватара
     * @param ava Аватар
     */
    public void setAva(int ava){
        this.ava = ava;
    }

    /**
     * Установка аватара
     * @param ava Аватар
     */
    public void setAva(String ava){
        // Trims before parsing; null, empty, non-numeric or out-of-int-range text throws inside
        // the try and sets 0, not the previous value. For example " 7 " yields 7 and "7a" yields
        // 0.
        try{this.ava = Integer.valueOf(ava.trim());}
        catch (Exception e){this.ava=0;}
    }

    /**
     * Получение аватара
     * @return Аватар
     */
    public int getAva(){
        return this.ava;
    }

    public void setVip(int vip){
        this.vip = vip;
    }
    public void setVip(String vip){
        // The same lenient parsing as setAva: any failure, null included, stores 0.
        try{this.vip = Integer.valueOf(vip.trim());}
        catch (Exception e){this.vip=0;}
    }
    public int getVip(){
        return this.vip;
    }

    public void setWin(int win){
        this.win = win;
    }
    public void setWin(String win){
        try{this.win = Integer.valueOf(win.trim());}
        catch (Exception e){this.win=0;}
    }
    public int getWin(){
        return this.win;
    }

    public void setTit(int tit){
        this.tit = tit;
    }
    public void setTit(String tit){
        try{this.tit = Integer.valueOf(tit.trim());}
        catch (Exception e){this.tit=0;}
    }
    public int getTit(){
        return this.tit;
    }

    public void setMoney(long money){
        this.money = money;
    }
    public void setMoney(String money){
        // Parses as a long, so a value past the int range such as "5000000000" is kept; only
        // non-numeric text or text outside the long range falls back to 0.
        try{this.money = Long.valueOf(money.trim());}
        catch (Exception e){this.money=0;}
    }
    public long getMoney(){
        return this.money;
    }

    public void setReview(int review){
        this.review = review;
    }
    public void setReview(String review){
        try{this.review = Integer.valueOf(review.trim());}
        catch (Exception e){this.review=0;}
    }
    public int getReview(){
        return this.review;
    }

    public void setCity(String city){
        this.city = city;
    }
    public String getCity(){
        return this.city;
    }

    public void setAge(String age){
        this.age = age;
    }
    public String getAge(){
        return this.age;
    }

    public void setLike(int like){
        this.like = like;
    }
    public void setLike(String like){
        try{this.like = Integer.valueOf(like.trim());}
        catch (Exception e){this.like=0;}
    }
    public int getLike(){
        return this.like;
    }

    public void setDislike(int dislike){
        this.dislike = dislike;
    }
    public void setDislike(String dislike){
        try{this.dislike = Integer.valueOf(dislike.trim());}
        catch (Exception e){this.dislike=0;}
    }

    public int getDislike(){
        return this.dislike;
    }

    public void setWin_chemp(int win_chemp){
        this.win_chemp = win_chemp;
    }
    public void setWin_chemp(String win_chemp){
        try{this.win_chemp = Integer.valueOf(win_chemp.trim());}
        catch (Exception e){this.win_chemp=0;}
    }
    public int getWin_chemp(){
        return this.win_chemp;
    }

    public void setWin_bat(int win_bat){
        this.win_bat = win_bat;
    }
    public void setWin_bat(String win_bat){
        try{this.win_bat = Integer.valueOf(win_bat.trim());}
        catch (Exception e){this.win_bat=0;}
    }
    public int getWin_bat(){
        return this.win_bat;
    }


    @Override public String toString() {
        // Builds the record in the exact order fromString expects: name, ava, vip, win, tit,
        // money, review, city, age, like, dislike, win_chemp, win_bat, each followed by a newline.
        String tmp="";

        tmp += name + "\n";
        tmp += ava + "\n";
        tmp += vip + "\n";
        tmp += win + "\n";
        tmp += tit + "\n";
        tmp += money + "\n";
        tmp += review + "\n";
        tmp += city + "\n";
        tmp += age + "\n";
        tmp += like + "\n";
        tmp += dislike + "\n";
        tmp += win_chemp + "\n";
        tmp += win_bat + "\n";
        // A final "0" follows the thirteen values; fromString reads only indexes 0 to 12, so this
        // fourteenth line is ignored when the record is read back.
        tmp += "0";

        return tmp;
    }

    /**
     * Заполнение данными из TXT файла
     * @param content данные
     */
    public void fromString(String content){
        ArrayList<String> m = new ArrayList<String>();

        // Splits on newlines with the project's Comm.MySplit; each position in the result maps to
        // the same position that toString writes.
        m = Comm.MySplit(content,"\n");

        // Each field is set only when its line exists, so a short record updates the leading
        // fields and leaves the rest as they were; for example four lines set name, ava, vip and
        // win, while tit through win_bat keep their current values.
        if (m.size()>=1) {this.setName(m.get(0));}
        if (m.size()>=2) {this.setAva(m.get(1)); }
        if (m.size()>=3) {this.setVip(m.get(2)); }
        if (m.size()>=4) {this.setWin(m.get(3)); }
        if (m.size()>=5) {this.setTit(m.get(4)); }
        if (m.size()>=6) {this.setMoney(m.get(5));  }
        if (m.size()>=7) {this.setReview(m.get(6));  }
        if (m.size()>=8) {this.setCity(m.get(7));}
        if (m.size()>=9) {this.setAge(m.get(8));    }
        if (m.size()>=10) {this.setLike(m.get(9));  }
        if (m.size()>=11) {this.setDislike(m.get(10)); }
        if (m.size()>=12) {this.setWin_chemp(m.get(11)); }
        if (m.size()>=13) {this.setWin_bat(m.get(12));   }
    }

    /**
     * Генерация массива байт, для записи в CLOUD. Формат UTF-8
     * @return Массив байт
     */
    public byte[] toArrayByte() throws UnsupportedEncodingException {
        // Encodes the toString record as UTF-8 so non-Latin names and cities survive the round
        // trip; UTF-8 is always available in Java, so the declared exception is not expected in
        // practice.
        return toString().getBytes("UTF-8");
    }

    /**
     * Чтение выгруженных данных из CLOUD
     * @param data Преобразует данные из массива байт
     */
    public void fromArrayByte(byte[] data) throws UnsupportedEncodingException {
        // Decodes with the same charset as toArrayByte, then parses by position through
        // fromString, overwriting only the fields present in the data.
        String str = new String(data, "UTF-8");

        fromString(str);
    }
}
