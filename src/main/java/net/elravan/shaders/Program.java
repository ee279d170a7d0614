package net.elravan.shaders;

/** A shader program of the pack, as kept on the ProgramStack. */
public class Program {
}
