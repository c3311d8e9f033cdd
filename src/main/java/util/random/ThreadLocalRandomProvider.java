package util.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randombase.RandomSource;

public final class ThreadLocalRandomProvider extends RandomSource {

    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
