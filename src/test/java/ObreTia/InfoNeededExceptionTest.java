/*
 * Checks that the exception message depends on the code: CUSTOMER and BILLCUS share the customer
 * data message, and REPAIR gets the generic one.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ZalvoRix.Constants;
import org.junit.jupiter.api.Test;

class InfoNeededExceptionTest {

    @Test
    void messageFollowsTheCode() {
        assertEquals("Dati utente non inseriti correttamente.", new InfoNeededException(Constants.CUSTOMER).getMessage());
        assertEquals("Dati utente non inseriti correttamente.", new InfoNeededException(Constants.BILLCUS).getMessage());
        assertEquals("Errore non previsto", new InfoNeededException(Constants.REPAIR).getMessage());
    }
}
