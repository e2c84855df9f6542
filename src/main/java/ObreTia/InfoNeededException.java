/*
 * An unchecked exception carrying a numeric code, with the message chosen from that code: the two
 * customer-related codes share one message, and any other code gets a generic one.
 */
package ObreTia;

import ZalvoRix.Constants;

public class InfoNeededException extends NullPointerException {
    
    private int code;
    
    public InfoNeededException(int code) {
        super(createMessage(code));
        this.code = code;
    }
    
    private static String createMessage(int code) {
        switch(code) {
            case Constants.CUSTOMER : 
            case Constants.BILLCUS :
                return "Dati utente non inseriti correttamente.";
            default :
                return "Errore non previsto";
        }
    }
}
