/*
 * Checks a zip archive against a tag derived from the archive's own entry CRCs and five
 * constructor-supplied byte arrays. deriveKeys turns the first seed into a key through the
 * subclass's decrypt, and hashes the CRCs of entries outside the asset folder and META-INF
 * together with a salt. It stretches both into an AES key, computes an HMAC over them, and
 * encrypts that HMAC under AES-CTR to form expectedTag. verify reads the tag stored in the asset
 * folder and compares it with expectedTag, so deriveKeys must run first. zipDigest and stretch
 * share one MessageDigest, and each call to digest() resets it.
 */
package com.bogdwellers.archive;

import com.bogdwellers.crypto.CipherHelper;
import com.bogdwellers.util.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class ArchiveVerifier {
    // Placeholder key material (16 bytes each).
    private static final byte[] defaultFirstSeed = new byte[16];

    private static final byte[] defaultSalt = new byte[16];

    private static final byte[] defaultKdfInfo = new byte[16];

    private static final byte[] defaultIvSeed = new byte[16];

    private static final byte[] defaultMacData = new byte[16];

    private byte[] firstSeed;
    private byte[] salt;
    private byte[] kdfInfo;
    private byte[] ivSeed;
    private byte[] macData;
    private File archive;
    /**
     * Null until deriveKeys runs, and it doubles as the marker that keys have been derived.
     */
    private byte[] expectedTag;
    protected String assetPrefix;

    /**
     * Built by deriveKeys from the derived AES key with a 16-byte parameter, and null before that.
     */
    protected CipherHelper cipher;
    protected MessageDigest digest;

    public ArchiveVerifier(File source) {
        // The default asset ID gives the prefix "assets/omen/".
        this(defaultFirstSeed, defaultSalt, defaultKdfInfo, defaultIvSeed, defaultMacData, source, "omen");
    }

    public ArchiveVerifier(byte[] firstSeed, byte[] salt, byte[] kdfInfo, byte[] ivSeed, byte[] macData, File archive, String assetID) {
        this.archive = archive;
        this.firstSeed = firstSeed;
        this.salt = salt;
        this.kdfInfo = kdfInfo;
        this.ivSeed = ivSeed;
        this.macData = macData;
        // The same prefix excludes the asset folder from the CRC digest and locates the tag entry,
        // so the stored tag never feeds into its own computation.
        assetPrefix = "assets/" + assetID + "/";

        try {
            // SHA-256 is required on every Java platform, so the catch only converts the checked
            // exception.
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    protected void deriveKeys() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Only the first call does the work, and later calls keep the tag already derived.
        if (expectedTag == null) {
            byte[] firstKey = decrypt(firstSeed);
            // A null ignore list means no entries are excluded beyond the asset folder and
            // META-INF.
            byte[] saltedDigest = zipDigest(null, salt);
            // The full 32-byte SHA-256 output becomes a 256-bit AES key.
            byte[] keyMaterial = stretch(firstKey, saltedDigest, kdfInfo, 32);
            SecretKeySpec key = new SecretKeySpec(keyMaterial, "AES");
            cipher = new CipherHelper(key, "AES/CTR/NoPadding", 16);
            // The same key material also serves as the HMAC key, and the MAC covers firstKey, then
            // saltedDigest, then macData.
            SecretKeySpec hmacKey = new SecretKeySpec(keyMaterial, "HmacSHA256");
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(hmacKey);
            hmac.update(firstKey);
            hmac.update(saltedDigest);
            byte[] tag = hmac.doFinal(macData);
            // The IV comes from the same inputs with ivSeed as the info, and stretch truncates the
            // 32-byte hash to 16 bytes.
            byte[] iv = stretch(firstKey, saltedDigest, ivSeed, 16);
            CipherHelper ecipher = new CipherHelper(key, "AES/CTR/NoPadding", iv);
            expectedTag = ecipher.encrypt(tag);
        }
    }

    /**
     * Hashes data, salt and info once, then runs 0xFFF (4095) more rounds, each over the previous
     * result plus info, for 4096 SHA-256 passes in all. Arrays.copyOf truncates the 32-byte result
     * for shorter lengths, such as 16, and zero-pads it for longer ones.
     */
    private byte[] stretch(byte[] data, byte[] salt, byte[] info, int length) {
        try {
            digest.update(data);
            digest.update(salt);
            byte[] result = digest.digest(info);
            for (int i = 0; i < 0xFFF; ++i) {
                digest.update(result);
                result = digest.digest(info);
            }
            if (result.length != length) {
                return Arrays.copyOf(result, length);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] zipDigest(List ignoreFiles, byte[] salt) throws IOException {
        ZipFile zipFile = new ZipFile(archive);
        // The 4-byte buffer holds each CRC as a big-endian int, and the int cast keeps the low 32
        // bits, which is the whole CRC-32.
        byte[] buffer = new byte[4];
        ByteBuffer buff = ByteBuffer.wrap(buffer);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();

        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String entryName = zipEntry.getName();
            // Entries are hashed in the order ZipFile returns them, so reordering entries changes
            // the digest even if their contents are unchanged.
            if (!zipEntry.isDirectory()
                       && !entryName.startsWith(assetPrefix)
                       && !entryName.startsWith("META-INF")
                       && (ignoreFiles == null || !ignoreFiles.contains(entryName))) {
                buff.putInt((int) zipEntry.getCrc());
                digest.update(buffer);
                ((Buffer) buff).rewind();
            }
        }
        zipFile.close();
        // The salt is appended after all CRCs, and digest() resets the shared instance for later
        // use.
        return digest.digest(salt);
    }

    public boolean verify() throws IOException {
        ZipFile file = new ZipFile(archive);
        try {
            ZipEntry tagEntry = file.getEntry(assetPrefix + ".omen");
            if (tagEntry == null) {
                throw new FileNotFoundException();
            }
            InputStream in = file.getInputStream(tagEntry);
            byte[] tag = StreamUtils.readFully(in, 256, 256);
            return Arrays.equals(expectedTag, tag);
        } finally {
            file.close();
        }
    }

    /**
     * Subclasses turn the first seed into the key bytes that feed both the stretching and the
     * HMAC.
     */
    protected abstract byte[] decrypt(byte[] firstSeed) throws IOException;
}
