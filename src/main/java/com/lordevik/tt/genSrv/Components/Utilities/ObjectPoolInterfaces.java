package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Pool contract: the manager hands out Poolable objects and takes them back, and an Initializer
 * hooks into creation, allocation and release.
 */
public interface ObjectPoolInterfaces {

	/**
	 * interfaces offert par un objet pouvant etre reutilise au sein d'un pool
	 */
	public interface Poolable {
		/**
		 * attacher cet objet a un pool
		 */
		public void setPool(PoolManager p);

		/**
		 * retourner cet object au pool
		 */
		public void returnToPool();

		/**
		 * l'objet a ete extrait du pool par le gestionaire de pool
		 */
		public void notifyAllocatedFromPool();
	}

	/**
	 * Interface de gestion du pool
	 */
	public interface PoolManager {
		/**
		 * retourner un objet au pool
		 */
		public void returnToPool(Poolable o);

		/**
		 * obtenir un objet du pool
		 */
		public Poolable getFromPool();

		/**
		 * definir la classe d'initialisation
		 */
		public void setInitializer(Initializer init);
	}

	/**
	 * Interface d'initialisation :<br>
	 * Post Construction : ipmlemente par l'initiailisateur de pool <br>
	 * Pre acquisition d'object : implemente par le pool <br>
	 * Pre revoie au pool : implemente par l'objet poolable
	 */
	public interface Initializer {
		/**
		 * creation de l'instance
		 */
		public void create(Poolable o);

		/**
		 * initialisation de l'instance
		 */
		public void init(Poolable o);

		/**
		 * finalisation de l'instance
		 */
		public void end(Poolable o);
	}
}
