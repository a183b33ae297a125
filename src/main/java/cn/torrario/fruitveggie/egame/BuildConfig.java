package cn.torrario.fruitveggie.egame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
