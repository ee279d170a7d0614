package net.elravan.config;

/** Turns a value of a properties file into a number. */
public interface IParserInt {
    int parse(String str, int defaultValue);
}
