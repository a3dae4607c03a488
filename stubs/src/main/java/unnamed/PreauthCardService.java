// Stand-in for the Velvetec eCom SDK interface PreauthCardService: saves a card.
package unnamed;

public interface PreauthCardService {
}
