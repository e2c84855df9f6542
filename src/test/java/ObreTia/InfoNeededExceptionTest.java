package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class InfoNeededExceptionTest {

    @Test
    void messageFollowsTheCode() {
        assertEquals("Dati utente non inseriti correttamente.", new InfoNeededException(0).getMessage());
        assertEquals("Dati utente non inseriti correttamente.", new InfoNeededException(7).getMessage());
        assertEquals("Errore non previsto", new InfoNeededException(3).getMessage());
    }
}
