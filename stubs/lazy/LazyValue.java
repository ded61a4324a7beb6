// Stand-in for Kotlin's synchronized lazy value: the producer runs once, on first access.
package lazy;

import functions.Producer;

public final class LazyValue {
    private Producer producer;
    private Object value;

    public LazyValue(Producer producer) {
        this.producer = producer;
    }

    public synchronized Object getValue() {
        if (producer != null) {
            value = producer.invoke();
            producer = null;
        }
        return value;
    }
}
