// Stand-in for the Velvetec eCom SDK class PreauthRepository: holds the card-saving API.
package unnamed;

public class PreauthRepository {
    public final PreauthApi api;

    public PreauthRepository(PreauthApi api) {
        this.api = api;
    }
}
