/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.model;

/**
 * Protection key that holds a product.
 */
public class Hasp {

	private final Long id;

	public Hasp(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
