/*
 * Watches the player's own attacks. Each attack event measures the distance from the viewing
 * entity's eyes to the targeted hit point. Above about 3.1 the game quits at once, and above about
 * 3.02 a timestamp is logged. hitTimes is the state shared with pruneOldHits, which drops entries
 * older than three seconds after every attack and quits when exactly three remain.
 */
package unnamed;

import com.obvetec.eventapi.EventTarget;
import com.obvetec.eventapi.events.impl.EventAttack;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public class ReachCheck extends Module
{
    private static String[] strings;
    private static int[] constants;
    /**
     * Attack times in milliseconds, appended in call order and read only by pruneOldHits.
     */
    public List<Long> hitTimes;
    
    static {
        initConstants();
        initStrings();
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static void initConstants() {
        ReachCheck.constants = new int[5];
        // Evaluates to 4 & ~4, which is 0; entries 2, 3 and 4 below evaluate to 3, 1 and 2.
        ReachCheck.constants[0] = (" ".length() << (" ".length() << " ".length()) & ~(" ".length() << (" ".length() << " ".length())));
        // The sum is 177, shifted left by 2 to give 708, which becomes the module code, so
        // exitGame exits with status 1416.
        ReachCheck.constants[1] = (108 + 87 - 168 + 128 + ((0x8b ^ 0x9e) << " ".length()) - (0x3f ^ 0x46) + (0x1f ^ 0x7a)
                << (" ".length() << " ".length()));
        ReachCheck.constants[2] = "   ".length();
        ReachCheck.constants[3] = " ".length();
        ReachCheck.constants[4] = (" ".length() << " ".length());
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    // Drops hits older than three seconds, then exits once three borderline hits remain
    public void pruneOldHits() {
        this.hitTimes.removeIf(hitTime -> {
            int remove;
            // The test is hitTime + 3000 < now, so a hit exactly 3000 ms old is kept.
            if (isNegative(compareLong(hitTime + 3000L, System.currentTimeMillis()))) {
                remove = ReachCheck.constants[3];
                "".length();
                // The right side is 56 & ~56 = 0, so 3 < 0 never holds and control reaches the
                // mask check below with remove set to 1.
                if ("   ".length() < ((0x76 ^ 0x71) << "   ".length() & ~((0xb3 ^ 0xb4) << "   ".length()))) {
                    return ((0xed ^ 0xc4) << " ".length() & ~((0xb9 ^ 0x90) << " ".length()) & 1) != 0;
                }
            }
            else {
                remove = ReachCheck.constants[0];
            }
            return (remove & 1) != 0x0;
        });
        // Each attack adds at most one entry before this check, so the count reaches three by
        // steps of one.
        if (isEqual(this.hitTimes.size(), ReachCheck.constants[2])) {
            this.exitGame();
        }
        "".length();
    }
    
    private static String decryptBlowfish(final String toDecrypt, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE, and the whole digest of the key text serves as the
            // Blowfish key.
            cipher.init(ReachCheck.constants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // On any failure the trace is printed and null is returned, so the module name would
            // be null.
            e.printStackTrace();
            return null;
        }
    }
    
    private static int compareLong(final long a, final long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }
    
    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }
    
    private static void initStrings() {
        ReachCheck.strings = new String[ReachCheck.constants[3]];
        // Slot 0 holds the name that the constructor reads; initConstants must run first because
        // these indices come from constants.
        ReachCheck.strings[ReachCheck.constants[0]] = decryptBlowfish("", "");
    }
    
    public ReachCheck() {
        super(ReachCheck.strings[ReachCheck.constants[0]], ReachCheck.constants[1]);
        this.hitTimes = new ArrayList<Long>();
    }
    
    // A clearly excessive reach exits at once; a borderline one is recorded
    @EventTarget
    public void onAttack(final EventAttack e) {
        final Entity entity = this.mc.getRenderViewEntity();
        final Vec3 positionEyes = entity.getPositionEyes(0.0f);
        final double distanceTo = this.mc.objectMouseOver.hitVec.distanceTo(positionEyes);
        if (isPositive(compareDouble(distanceTo, 3.0999999046325684))) {
            // System.exit does not return, so above about 3.1 the recording below is never
            // reached.
            this.exitGame();
        }
        // For example, a distance of 3.05 is recorded, while 3.0 only leads to pruning.
        if (isPositive(compareDouble(distanceTo, 3.0199999809265137))) {
            this.hitTimes.add(System.currentTimeMillis());
            "".length();
        }
        this.pruneOldHits();
    }
    
    private static int compareDouble(final double a, final double b) {
        // NaN yields -1, so a NaN distance neither exits nor records.
        return (a > b) ? 1 : ((a == b) ? 0 : -1);
    }
}
