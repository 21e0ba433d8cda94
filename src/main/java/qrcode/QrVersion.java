/*
 * Fixed table of 30 symbol versions, each giving its overall data matrix size, its content matrix
 * size and its error-correction block layout. The constructor derives totalCodewords from the
 * block group, so each entry carries its codeword count without recomputing it where it is used.
 * EcBlock records how many blocks share one data codeword count, and EcBlockGroup pairs one or two
 * such EcBlocks with the error-correction codewords added to each block.
 */
package qrcode;

public final class QrVersion {
    /**
     * Entries are listed by number, so VERSIONS[n - 1] has number n for n from 1 to 30. Entries 25
     * to 30 have different widths and heights.
     */
    public static final QrVersion[] VERSIONS = new QrVersion[]{
    new QrVersion(1, 10, 10, 8, 8, new EcBlockGroup(5, new EcBlock(1, 3))),
    new QrVersion(2, 12, 12, 10, 10, new EcBlockGroup(7, new EcBlock(1, 5))),
    new QrVersion(3, 14, 14, 12, 12, new EcBlockGroup(10, new EcBlock(1, 8))),
    new QrVersion(4, 16, 16, 14, 14, new EcBlockGroup(12, new EcBlock(1, 12))),
    new QrVersion(5, 18, 18, 16, 16, new EcBlockGroup(14, new EcBlock(1, 18))),
    new QrVersion(6, 20, 20, 18, 18, new EcBlockGroup(18, new EcBlock(1, 22))),
    new QrVersion(7, 22, 22, 20, 20, new EcBlockGroup(20, new EcBlock(1, 30))),
    new QrVersion(8, 24, 24, 22, 22, new EcBlockGroup(24, new EcBlock(1, 36))),
    new QrVersion(9, 26, 26, 24, 24, new EcBlockGroup(28, new EcBlock(1, 44))),
    new QrVersion(10, 32, 32, 14, 14, new EcBlockGroup(36, new EcBlock(1, 62))),
    new QrVersion(11, 36, 36, 16, 16, new EcBlockGroup(42, new EcBlock(1, 86))),
    new QrVersion(12, 40, 40, 18, 18, new EcBlockGroup(48, new EcBlock(1, 114))),
    new QrVersion(13, 44, 44, 20, 20, new EcBlockGroup(56, new EcBlock(1, 144))),
    new QrVersion(14, 48, 48, 22, 22, new EcBlockGroup(68, new EcBlock(1, 174))),
    new QrVersion(15, 52, 52, 24, 24, new EcBlockGroup(42, new EcBlock(2, 102))),
    new QrVersion(16, 64, 64, 14, 14, new EcBlockGroup(56, new EcBlock(2, 140))),
    new QrVersion(17, 72, 72, 16, 16, new EcBlockGroup(36, new EcBlock(4, 92))),
    new QrVersion(18, 80, 80, 18, 18, new EcBlockGroup(48, new EcBlock(4, 114))),
    new QrVersion(19, 88, 88, 20, 20, new EcBlockGroup(56, new EcBlock(4, 144))),
    new QrVersion(20, 96, 96, 22, 22, new EcBlockGroup(68, new EcBlock(4, 174))),
    new QrVersion(21, 104, 104, 24, 24, new EcBlockGroup(56, new EcBlock(6, 136))),
    new QrVersion(22, 120, 120, 18, 18, new EcBlockGroup(68, new EcBlock(6, 175))),
    new QrVersion(23, 132, 132, 20, 20, new EcBlockGroup(62, new EcBlock(8, 163))),
    new QrVersion(24, 144, 144, 22, 22, new EcBlockGroup(new EcBlock(8, 156), new EcBlock(2, 155))),
    new QrVersion(25, 8, 18, 6, 16, new EcBlockGroup(7, new EcBlock(1, 5))),
    new QrVersion(26, 8, 32, 6, 14, new EcBlockGroup(11, new EcBlock(1, 10))),
    new QrVersion(27, 12, 26, 10, 24, new EcBlockGroup(14, new EcBlock(1, 16))),
    new QrVersion(28, 12, 36, 10, 16, new EcBlockGroup(18, new EcBlock(1, 22))),
    new QrVersion(29, 16, 36, 14, 16, new EcBlockGroup(24, new EcBlock(1, 32))),
    new QrVersion(30, 16, 48, 14, 22, new EcBlockGroup(28, new EcBlock(1, 49)))};

    public final int number;
    public final int dataMatrixWidth;
    public final int dataMatrixHeight;
    public final int contentMatrixWidth;
    public final int contentMatrixHeight;
    public final EcBlockGroup ecBlockGroup;
    /**
     * The sum over all blocks of data plus error-correction codewords, computed once in the
     * constructor.
     */
    public final int totalCodewords;

    public QrVersion(int number, int dataMatrixWidth, int dataMatrixHeight, int contentMatrixWidth, int contentMatrixHeight, EcBlockGroup ecBlockGroup) {
        this.number = number;
        this.dataMatrixWidth = dataMatrixWidth;
        this.dataMatrixHeight = dataMatrixHeight;
        this.contentMatrixWidth = contentMatrixWidth;
        this.contentMatrixHeight = contentMatrixHeight;
        this.ecBlockGroup = ecBlockGroup;
        int total = 0;
        int ecCodewords = ecBlockGroup.ecCodewordsPerBlock;
        EcBlock[] blocks = ecBlockGroup.blocks;
        int blockCount = blocks.length;

        // Each block run contributes its data codewords plus the shared error-correction count,
        // times the number of blocks. Version 1 gives 1 × (3 + 5) = 8, and version 15 gives 2 ×
        // (102 + 42) = 288.
        for(int index = 0; index < blockCount; ++index) {
            EcBlock block = blocks[index];
            total += block.count * (block.dataCodewords + ecCodewords);
        }

        this.totalCodewords = total;
    }

    /**
     * A run of count blocks that each hold dataCodewords data codewords.
     */
    public static final class EcBlock {
        public final int count;
        public final int dataCodewords;

        public EcBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    public static final class EcBlockGroup {
        public final int ecCodewordsPerBlock;
        public final EcBlock[] blocks;

        /**
         * Single-run form: one EcBlock with the given error-correction count per block.
         */
        public EcBlockGroup(int ecCodewordsPerBlock, EcBlock ecBlocks) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new EcBlock[]{ecBlocks};
        }

        /**
         * Two-run form, used by version 24 in VERSIONS, with the error-correction count fixed at
         * 62. This gives 8 × (156 + 62) + 2 × (155 + 62) = 1744 + 434 = 2178 total codewords.
         */
        public EcBlockGroup(EcBlock ecBlocks1, EcBlock ecBlocks2) {
            this.ecCodewordsPerBlock = 62;
            this.blocks = new EcBlock[]{ecBlocks1, ecBlocks2};
        }
    }

    /**
     * Returns only the version number, for example "24".
     */
    public String toString() {
        return String.valueOf(this.number);
    }
}
