/*
 * Preprocesses shader source text before it is handed on as a stream. process(InputStream, String)
 * reads the source and asks getMacroHeader for a header of fixed macro lines plus the extension
 * macros that the source's macro lines name. If a header results, it is prepended and the text is
 * filtered line by line by process(String), which uses one MacroState to drop inactive lines and
 * macro lines. When Shaders.saveProcessedShaders is set, the intermediate and final text are saved
 * through Shaders.saveShader. getMacroOptions separately picks the shader-pack options whose
 * source line starts with a given prefix. The static block fills intConstants before stringTable,
 * since every decoder and table index depends on it.
 */
package net.elravan.shaders.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.shaders.Shaders;

public class MacroProcessor {
    /**
     * Table indexes, character codes, the cipher mode and the DES key length, read by every method
     * here.
     */
    private static int[] intConstants;
    /**
     * Six strings filled by the static initializer: charset names, the line separator, the
     * save-path suffix and the option prefix.
     */
    private static String[] stringTable;

    public static InputStream process(InputStream inputStream, String fileName) throws IOException {
        // The charset used to read the stream is the name held in stringTable[intConstants[0]].
        String source = Config.readInputStream(inputStream, stringTable[intConstants[0]]);
        String header = MacroProcessor.getMacroHeader(source);
        // The header can be non-empty only when the source holds at least one macro line, so a
        // source without any passes through unfiltered.
        if (MacroProcessor.isZero(header.isEmpty() ? 1 : 0)) {
            source = String.valueOf(new StringBuilder(String.valueOf(header)).append(source));
            if (MacroProcessor.isNonZero(Shaders.saveProcessedShaders ? 1 : 0)) {
                // The save path replaces every character with code intConstants[1] by the one with
                // code intConstants[2] and appends the suffix in stringTable[3]; this copy is the
                // source with the header but before filtering.
                String headerPath = String.valueOf(new StringBuilder(String.valueOf(fileName.replace((char)intConstants[1], (char)intConstants[2]))).append(stringTable[intConstants[3]]));
                Shaders.saveShader(headerPath, source);
            }
            source = MacroProcessor.process(source);
        }
        if (MacroProcessor.isNonZero(Shaders.saveProcessedShaders ? 1 : 0)) {
            // The same character replacement without a suffix, so this save holds the text
            // actually returned.
            String savePath = fileName.replace((char)intConstants[1], (char)intConstants[2]);
            Shaders.saveShader(savePath, source);
        }
        // getBytes with a charset name throws UnsupportedEncodingException, an IOException, if the
        // name is not supported.
        byte[] bytes = source.getBytes(stringTable[intConstants[4]]);
        return new ByteArrayInputStream(bytes);
    }

    private static boolean isAtLeast(int value, int bound) {
        return value >= bound;
    }

    /**
     * A single MacroState sees every line in order, so conditional state opened on one line
     * governs the lines after it. readLine strips line terminators, so output lines are joined
     * with the separator in stringTable[5], which is also appended after the last kept line. Empty
     * input yields an empty string.
     */
    public static String process(String source) throws IOException {
        StringReader stringReader = new StringReader(source);
        BufferedReader bufferedReader = new BufferedReader(stringReader);
        MacroState macroState = new MacroState();
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            String line;
            if (MacroProcessor.isNull(line = bufferedReader.readLine())) {
                return String.valueOf(stringBuilder);
            }
            // Keep only active, non-macro lines
            if (!MacroProcessor.isNonZero(macroState.processLine(line) ? 1 : 0) || MacroProcessor.isNonZero(MacroState.isMacroLine(line) ? 1 : 0)) continue;
            stringBuilder.append(line);
            stringBuilder.append(stringTable[intConstants[5]]);
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * DES needs an eight-byte key, so Arrays.copyOf cuts the hash to intConstants[9], which is 8
     * bytes. Mode intConstants[4] is 2, Cipher.DECRYPT_MODE; any failure prints the trace and
     * returns null.
     */
    private static String desDecrypt(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initStringTable() {
        // intConstants[8] is 3 << 1, so the table has six slots.
        stringTable = new String[intConstants[8]];
        MacroProcessor.stringTable[intConstants[0]] = MacroProcessor.decryptWithDefaultCipher("", "");
        MacroProcessor.stringTable[intConstants[3]] = MacroProcessor.desDecrypt("", "");
        MacroProcessor.stringTable[intConstants[4]] = MacroProcessor.aesDecrypt("", "");
        MacroProcessor.stringTable[intConstants[5]] = MacroProcessor.aesDecrypt("", "");
        MacroProcessor.stringTable[intConstants[6]] = MacroProcessor.aesDecrypt("", "");
        MacroProcessor.stringTable[intConstants[7]] = MacroProcessor.aesDecrypt("", "");
    }

    /**
     * Same scheme as desDecrypt, but the full hash is the AES key.
     */
    private static String aesDecrypt(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        MacroProcessor.initIntConstants();
        MacroProcessor.initStringTable();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Same decrypt pattern as aesDecrypt, with its own algorithm arguments for the key and the
     * cipher; failures again give null.
     */
    private static String decryptWithDefaultCipher(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Non-macro lines add nothing. On the first macro line the fixed macro lines go in first, then
     * the source line of every not yet emitted extension whose name occurs in that line, each
     * followed by the separator in stringTable[6].
     */
    public static String getMacroHeader(String source) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        List<ShaderMacro> extensions = null;
        StringReader stringReader = new StringReader(source);
        BufferedReader bufferedReader = new BufferedReader(stringReader);
        String line;
        while (!MacroProcessor.isNull(line = bufferedReader.readLine())) {
            if (!MacroProcessor.isNonZero(MacroState.isMacroLine(line) ? 1 : 0)) continue;
            if (MacroProcessor.isZero(stringBuilder.length())) {
                stringBuilder.append(ShaderMacros.getFixedMacroLines());
            }
            if (MacroProcessor.isNull(extensions)) {
                // Copied into an ArrayList because the list from Arrays.asList has a fixed size
                // and would reject iterator.remove; the copy also leaves the array from
                // ShaderMacros untouched.
                extensions = new ArrayList<>(Arrays.asList(ShaderMacros.getExtensions()));
            }
            // Each extension macro is emitted once, for the first macro line that uses it
            Iterator iterator = extensions.iterator();
            while (!MacroProcessor.isZero(iterator.hasNext() ? 1 : 0)) {
                ShaderMacro shaderMacro = (ShaderMacro)iterator.next();
                // This is a substring test, so an extension named FOO also matches a line that
                // only mentions FOOBAR.
                if (!MacroProcessor.isNonZero(line.contains(shaderMacro.getName()) ? 1 : 0)) continue;
                stringBuilder.append(shaderMacro.getSourceLine());
                stringBuilder.append(stringTable[intConstants[6]]);
                iterator.remove();
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        MacroProcessor.intConstants[0] = (0xAC ^ 0x91 ^ (0xD9 ^ 0xC2) << 1) & ((0x12 ^ 3) << 1 ^ (0x6D ^ 0x44) ^ -1);
        MacroProcessor.intConstants[1] = (0x55 ^ 0x48) << 1;
        MacroProcessor.intConstants[2] = 0x21 ^ 0xE;
        MacroProcessor.intConstants[3] = 1;
        MacroProcessor.intConstants[4] = 1 << 1;
        MacroProcessor.intConstants[5] = 3;
        MacroProcessor.intConstants[6] = 1 << (1 << 1);
        MacroProcessor.intConstants[7] = 0x2B ^ 0x2E;
        MacroProcessor.intConstants[8] = 3 << 1;
        MacroProcessor.intConstants[9] = 1 << 3;
    }

    /**
     * Builds a new list on each call, keeping the options' order; options with a null source line
     * are skipped, and the rest are kept when their line starts with the prefix in
     * stringTable[intConstants[7]].
     */
    public static List<ShaderOption> getMacroOptions() {
        List<ShaderOption> macroOptions = new ArrayList<>();
        ShaderOption[] options = Shaders.getShaderPackOptions();
        int i = intConstants[0];
        // Walks the options array from index intConstants[0] up to its end.
        while (!MacroProcessor.isAtLeast(i, options.length)) {
            ShaderOption shaderOption = options[i];
            String sourceLine = shaderOption.getSourceLine();
            if (MacroProcessor.isNotNull(sourceLine) && MacroProcessor.isNonZero(sourceLine.startsWith(stringTable[intConstants[7]]) ? 1 : 0)) {
                macroOptions.add(shaderOption);
            }
            ++i;
        }
        return macroOptions;
    }
}
