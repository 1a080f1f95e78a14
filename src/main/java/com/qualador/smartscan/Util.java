package com.qualador.smartscan;

import android.util.Log;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    // Infos
    public static boolean is_DbConnected = false ;
    public static final Integer Decimal = 0 ;
    public static final String Currency = "Fdj" ;
    public static final String wsVersion = "2024.0214" ;
    public static boolean is_Webservice_Connected = false ;

    // Prefixes
    public static final String logP = ">>>>>>>>>> ";

    // Connexions
    // Setting: the system property wsAddress, else the shop's server
    public static final String wsAddress = System.getProperty("wsAddress", "http://192.168.0.5/SmartScan/" + wsVersion);
    public static final String dbName = "gestcom_algamil" ;

    /**
     * Doubles each single quote, so "l'eau" becomes 'l''eau'; trimming happens after the replace,
     * and a null value throws.
     */
    public static String C2C(String lcValue) {
        // Encadre une chaine avec quote
        return ("'" + lcValue.replace("'", "''").trim() + "'");
    }

    public static String M2A(Double lnValue, Integer lnDec) {
        // Formate un nombre pour l'affichage avec le nombre de décimales et le séparateur
        Double lnValue_
                , lnDec_ ;
        String lcDec ;
        lnValue_ = lnValue ;
        if (lnValue == null) { lnValue_ = 0. ; }
        if (lnDec == null) { lnDec_ = 0. ; } else { lnDec_ = (double) lnDec ; }
        // A null lnDec gives lnDec_ = 0 here, so Replicate is never called with null; for example
        // lnDec = 2 gives the pattern "###,###,##0.00".
        lcDec = (lnDec_ == 0) ? "" : "." + Replicate("0", lnDec) ;
        // Grouping and decimal symbols come from the default locale, so 1234.5 with 2 decimals
        // shows as "1,234.50" only in an English locale.
        DecimalFormat formatter = new DecimalFormat("###,###,##0" + lcDec);
        return formatter.format(lnValue_);
    }

    public static String M2A(Double lnValue) {
        // Formate un nombre pour l'affichage
        // Le format prend le nombre de décimales et le séparateur par défaut
        if (lnValue == null) { lnValue = 0. ; }
        return M2A(lnValue, Decimal);
    }

    public static String Replicate(String lcValue, Integer lnRepeat) {
        // répéter une chaine x fois
        StringBuilder lcResult;

        lcResult = new StringBuilder();
        // Starts at 1, so a count of zero or less gives an empty string; a null count throws on
        // unboxing.
        for (int i = 1; i <= lnRepeat; i++) {
            lcResult.append(lcValue);
        }
        return lcResult.toString();
    }

    public static boolean isNumeric(String strNum) {
        // Détermine si une chaine passée en paramètre est numérique
        if (strNum == null) {
            Log.e("isNumeric()", ">>>>> strNum est null !");
            return false;
        }

        try {
            // Accepts anything Double.parseDouble accepts, such as "1e3", "NaN" or surrounding
            // blanks.
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            Log.e("isNumeric()", ">>>>> Exception " + nfe.getMessage() ) ;
            return false;
        }
        return true;
    }

    public static Date CTOD(String lcDate) {
        // Accepte le format français
        if (lcDate.isEmpty()) {
            Log.e("CTOD() !", ">>>>> lcDate est vide !");
            return null;
        }
        // Checks positions 2 and 5 before the length test; an input shorter than 6 characters
        // fails here as a bad format.
        if ((lcDate.length() < 6) || (lcDate.charAt(2) != '/') || (lcDate.charAt(5) != '/')) {
            Log.e("CTOD()", ">>>>> lcDate " + C2C(lcDate) + ", format incorrecte !");
            return null;
        }
        // The length is checked after trimming, but the substrings below use the untrimmed string,
        // so a leading space shifts every field.
        if (lcDate.trim().length() != 10) {
            Log.e("CTOD()", ">>>>> lcDate " + C2C(lcDate) + ", taille incorrecte !");
            return null;
        }
        String lcDay = lcDate.substring(0, 2)
                , lcMonth = lcDate.substring(3, 5)
                , lcYear = lcDate.substring(6, 10);
        // Digits only: isNumeric would pass a blank or a decimal point, which Integer.parseInt rejects.
        if (!(lcDay.matches("[0-9]{2}") && lcMonth.matches("[0-9]{2}") && lcYear.matches("[0-9]{4}"))) {
            Log.e("CTOD()", ">>>>> lcDate " + C2C(lcDate) + ", Jour/Mois/Ann\u00e9e non num\u00e9rique !");
            return null;
        }
        // Days up to 31 pass in any month here; the strict parse below rejects "31/02/2024".
        if (Integer.parseInt(lcDay) < 1 || Integer.parseInt(lcDay) > 31) {
            Log.e("CTOD()", ">>>>> lcDate " + C2C(lcDate) + ", Jour incorrecte !");
            return null;
        }
        if (Integer.parseInt(lcMonth) < 1 || Integer.parseInt(lcMonth) > 12) {
            Log.e("CTOD()", ">>>>> lcDate " + C2C(lcDate) + ", Mois incorrecte !");
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        dateFormat.setLenient(false);
        Date ldDate = null;
        try {
            ldDate = dateFormat.parse(lcDate);
        } catch (ParseException e) {
            Log.e("CTOD()", ">>>>> lcDate = " + lcDate);
            e.printStackTrace();
        }
        return ldDate;
    }
}
