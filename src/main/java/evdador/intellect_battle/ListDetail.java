package evdador.intellect_battle;

// класс-обертка для наполнения списка
public class ListDetail {

    /**
     * Row data for the list; fields stay null until assigned.
     */
    String gol;
    String nqw;
    String qw;
    String rat;
}
