/*
 * Stopwatch: Start and Stop record System.currentTimeMillis, and getTime returns their difference,
 * which is negative if Stop came before Start.
 */
package evdador.intellect_battle.jk.comm;

// секундомер: время в мс от Start до Stop
public class MsrTime {
    private long startTime;
    private long stopTime;

    public void Start()
    {
        startTime = System.currentTimeMillis();
    }
    public void Stop()
    {
        stopTime = System.currentTimeMillis();
    }
    public long getTime()
    {
        return stopTime - startTime;
    }
}
