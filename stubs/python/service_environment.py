"""Stand-in for the platform's Python service environment.

Runs the service module ID from the folder HOME (arguments: HOME ID). Reads one message a line from
stdin, "<TypeName> <json>", and calls process<TypeName>(data, ingest) of the module; ingest(typeName,
data) writes a result line the same way to stdout.
"""
import importlib
import json
import sys


def main(home, service_id):
    sys.path.insert(0, home)
    results = sys.stdout
    sys.stdout = sys.stderr  # what the service prints stays apart from its results
    module = importlib.import_module(service_id)

    def ingest(type_name, data):
        results.write(type_name + " " + json.dumps(data) + "\n")
        results.flush()

    for line in sys.stdin:
        type_name, _, data = line.strip().partition(" ")
        try:
            getattr(module, "process" + type_name)(json.loads(data), ingest)
        except Exception as e:
            print("Cannot process %s: %r" % (type_name, e), file=sys.stderr)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
