package kr.co.welvimex.couplevow.service;

/**
 * A unit of work run by a TaskQueue: prepare, execute, then cleanup, on the queue's thread.
 */
abstract class NamedTask {

    final String name;

    NamedTask(String name) {
        this.name = name;
    }

    public void prepare() {
    }

    public abstract void execute();

    public void cleanup() {
    }

}
