package cn.com.talvonia.servyouzhuhai.comon.tools;

import java.util.Arrays;
import java.util.List;

/**
 * Identity document type codes (zjlxDm): 201 resident id card, 202-207 other mainland documents,
 * 227 Chinese passport, 210 Hong Kong / Macao travel permit, 213 Taiwan travel permit.
 */
public class CertificateUtil {

    private static final List<String> MAINLAND = Arrays.asList("201", "202", "203", "204", "205", "206", "207", "227");

    /**
     * Only the resident id card can be checked through CTID (face).
     */
    public static boolean isCertTypeWithCTID(String zjlxDm) {
        return "201".equals(zjlxDm);
    }

    /**
     * Country or region code: 156 mainland, 344 Hong Kong, 446 Macao (permit number starting "M"),
     * 158 Taiwan, "" otherwise.
     */
    public static Country getCountry(String cardType, String cardIdNumber) {
        if (MAINLAND.contains(cardType)) {
            return new Country("156");
        }
        if ("210".equals(cardType)) {
            return new Country(cardIdNumber != null && cardIdNumber.startsWith("M") ? "446" : "344");
        }
        return new Country("213".equals(cardType) ? "158" : "");
    }

    public static class Country {

        private final String gjhdqszdm;

        Country(String gjhdqszdm) {
            this.gjhdqszdm = gjhdqszdm;
        }

        public String getGjhdqszdm() {
            return gjhdqszdm;
        }
    }
}
